/*
 * Contract for something that takes a type and can show, hide and report whether it is showing.
 */
package com.bravavex.an408.common.view.pickcity;

public interface CanShow {
	
	void setType(int type);
	void show();
	void hide();
	boolean isShow();
}
