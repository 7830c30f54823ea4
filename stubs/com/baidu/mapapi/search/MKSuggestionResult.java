// Stand-in for Baidu search SDK's MKSuggestionResult: empty
package com.baidu.mapapi.search;

public class MKSuggestionResult {}
