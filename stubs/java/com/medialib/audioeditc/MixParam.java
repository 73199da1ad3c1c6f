// Stand-in for the private medialib MixParam (not served): settings for mixing a background track in.
package com.medialib.audioeditc;

public class MixParam {
    public String testStr;
    public boolean fadeIn;
    public int fadeInSec;
    public boolean fadeOut;
    public int fadeOutSec;
    public boolean loop;
    public int startSec;
    public float volumeRate;
}
