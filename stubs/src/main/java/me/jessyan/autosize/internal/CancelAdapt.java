// Stand-in for AndroidAutoSize's marker interface (me.jessyan:autosize), which no registry here
// serves. An Activity or Fragment implementing it opts out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
