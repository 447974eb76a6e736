/*
 * One no-argument, no-result method, so implementations act only by side effects.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

/**
 * A vendor profile: getFSContent writes its flags into FunctionSwitch.
 */
public interface FunctionSwitchInterface {

	public void getFSContent();
}
