/*
 * Serializable row holding one user's rank and score in a game, all stored as strings.
 */
package com.melsanor.model;

import java.io.Serializable;

public class GameResultInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String rank;
	public String score;
	public String userName;

}
