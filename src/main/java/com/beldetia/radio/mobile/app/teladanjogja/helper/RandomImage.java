package com.beldetia.radio.mobile.app.teladanjogja.helper;

import java.util.Random;

/**
 * Default playlist covers, for a playlist made without a picture. The values are image paths the
 * API server serves, relative like the images it hands out (UrlUtil.appendApiUrl completes them).
 */
public class RandomImage {
    private static final String[] IMAGES = {
            "files/images/playlist1.png",
            "files/images/playlist2.png",
            "files/images/playlist3.png"};

    private static RandomImage instance;
    private final Random mRandom = new Random();

    private RandomImage() {
    }

    public static RandomImage getInstance() {
        if (instance == null) {
            instance = new RandomImage();
        }
        return instance;
    }

    /**
     * One of the default covers, picked at random.
     */
    public String getImage() {
        return IMAGES[mRandom.nextInt(IMAGES.length)];
    }
}
