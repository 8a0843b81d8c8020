package com.nortator.tvos.appstore.appmodule.setting.model;

/**
 * A running process as MemoryCleaner reports it: pid, process (package) name, label, whether it
 * is a system process and its private dirty memory in kB.
 */
public class TaskInfo {
	private int id;
	private String packageName;
	private String name;
	private boolean systemProcess;
	private int memory;

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSystemProcess(boolean systemProcess) {
		this.systemProcess = systemProcess;
	}

	public int getMemory() {
		return memory;
	}

	public void setMemory(int memory) {
		this.memory = memory;
	}
}
