/*
 * Serializable pairing of one game's header with its list of per-user rank entries.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class GameResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public GameInfo gameInfo;
    public List<GameResultInfo> gameResultArr;

}
