/*
 * Serializable container for several game results plus one GameResult that holds the totals.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class GameResultData implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public List<GameResult> gameResult;

	public GameResult gameTotal;

}
