/*
 * Holds the pair of MatchesInfo values that an area lookup returns together.
 */
package com.brarinor.znzf.utils.houseList;

public class AreaMatchesResult {
    public MatchesInfo firstMatchesInfo;//A1
    public MatchesInfo secondMatchesInfo;//A2
}
