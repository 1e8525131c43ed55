package com.zallaria.digimob.digi;

/**
 * Screen for the second slide image of the ad identified by advid: slide3's screen for slide 2, between
 * slide1 and slide3.
 */
public class slide2 extends slide3 {
    {
        slide = 2;
        previous = slide1.class;
        following = slide3.class;
    }
}
