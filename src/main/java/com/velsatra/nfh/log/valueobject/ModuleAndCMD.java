/*
 * Bundles arrays of Command and Module objects behind plain accessors, and unlike the other beans
 * here it does not implement Serializable.
 */
package com.velsatra.nfh.log.valueobject;

public class ModuleAndCMD {
	private Command[] cmd;
	private Module[] module;
	
	public Command[] getCmd() {
		return cmd;
	}
	public Module[] getModule() {
		return module;
	}
	public void setCmd(Command[] cmd) {
		this.cmd = cmd;
	}
	public void setModule(Module[] module) {
		this.module = module;
	}

}
