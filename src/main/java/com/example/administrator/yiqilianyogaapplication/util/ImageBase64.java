/*
 * Reads a whole file into memory and returns it as one Base64 line without breaks. It returns null
 * if the read fails.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 图片文件转 Base64
 */
public class ImageBase64 {

    public static String imageToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
