/*
 * Declares the contract for a user profile: getters and setters for name, id, VIP level, auth,
 * pVersion, sex, birth, mobile, password, photo URL and app key, plus two read-only values.
 */
package com.bravavex.an408.core.intf;

public interface IUser {
	    String getUserName();
	    void setUserName(String val) ;

	    String getUserId() ;

	    void setUserId(String val);

	    int getVipLevel() ;

	    void setVipLevel(int val);

	    int getAuth() ;

	    void setAuth(int val);

	    int getpVersion();

	    void setpVersion(int val);

	    String getSex();

	    void setSex(String val);

	    String getBirth();

	    void setBirth(String val);

	    String getMobile();

	    void setMobile(String val);

	    String getPassword();

	    void setPassword(String val);

	    String getPhotoUrl() ;

	    void setPhotoUrl(String val) ;

	    String getAppKey() ;

	    void setAppKey(String val);

	    /**
	     * PaxId and PaxPwd have getters only; the interface gives no setter, so each implementer
	     * decides how they are filled.
	     */
	    String getPaxId();

	    String getPaxPwd();
}
