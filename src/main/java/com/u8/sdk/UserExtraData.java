/*
 * Carries one role report from the game: U8Platform.submitExtraData hands the object to the user
 * plug-in unchanged.
 */
package com.u8.sdk;

/**
 * Role data that the game reports: the data type says what happened (1 enter server, 2 create role,
 * 3 enter game, 4 level up, 5 exit, 13 role name).
 */
public class UserExtraData {

	/**
	 * Holds any int. Nothing checks it against the listed codes.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Level is kept as text, while the server is an int ID plus a name.
	 */
	private String roleLevel;
	private int serverID;
	private String serverName;
	/**
	 * moneyNum and the two times below have setters but no getters, so only code inside this class
	 * reads them.
	 */
	private int moneyNum;
	private long roleCreateTime;
	private long roleLevelUpTime;
	private String vip;
	private String partyName;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public String getVip() {
		return vip;
	}

	public String getPartyName() {
		return partyName;
	}
}
