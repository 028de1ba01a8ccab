package com.gallatro.transport.utils;

import android.support.v4.content.FileProvider;

/**
 * FileProvider of the camera's authority "com.transport.yonghu" (the app's own one,
 * "com.gallatro.transport.fileProvider", is the plain FileProvider): a provider class can be
 * declared only once in the manifest.
 */
public class PhotoFileProvider extends FileProvider {
}
