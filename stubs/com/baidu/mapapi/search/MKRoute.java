// Stand-in for Baidu search SDK's MKRoute: a list of steps
package com.baidu.mapapi.search;

public class MKRoute {
	MKStep[] steps;
	MKRoute(MKStep... s) { steps = s; }
	public int getNumSteps() { return steps.length; }
	public MKStep getStep(int i) { return steps[i]; }
}
