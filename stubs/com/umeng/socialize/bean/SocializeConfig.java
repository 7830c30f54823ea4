// Stand-in for Umeng social SDK's SocializeConfig: platforms and their order
package com.umeng.socialize.bean;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
	SHARE_MEDIA[] order = {};
	Map<SHARE_MEDIA, String[]> added = new LinkedHashMap<>(); // platform -> {title, url}

	public void setPlatformOrder(SHARE_MEDIA... order) { this.order = order; }
	public void addPlatform(SHARE_MEDIA media, String title, String url) { added.put(media, new String[] { title, url }); }

	// names of the added platforms, ordered ones first
	public String[] platformNames() {
		Set<SHARE_MEDIA> s = new LinkedHashSet<>();
		for (SHARE_MEDIA m : order) if (added.containsKey(m)) s.add(m);
		s.addAll(added.keySet());
		return s.stream().map(Enum::name).toArray(String[]::new);
	}
}
