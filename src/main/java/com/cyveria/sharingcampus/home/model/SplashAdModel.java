package com.cyveria.sharingcampus.home.model;

/**
 * The splash screen's own ad. The splash keeps a field of this type; no ad is loaded into it.
 */
public class SplashAdModel {
}
