package com.zallaria.digimob.digi;

/**
 * Screen for the first slide image of the ad identified by advid: slide3's screen for slide 1, between
 * selectvideo and slide2.
 */
public class slide1 extends slide3 {
    {
        slide = 1;
        previous = selectvideo.class;
        following = slide2.class;
    }
}
