/*
 * Writes the given content as UTF-8 text to cxw_user.txt in the app's external files folder,
 * replacing any earlier content of that file.
 */
package com.example.cxwrysdk.utils;

import android.util.Log;

import com.example.cxwrysdk.common.CXWApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 账号保存到存储卡上应用的目录：cxw_user.txt
 */
public class UserInfo {

    public void saveUserInfo(String account, String password, String uid, String content) {
        File file = new File(CXWApplication.getApplication().getExternalFilesDir(null), "cxw_user.txt");
        // A failed open or write is only logged under tag kk; the caller gets no error.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Utils.getUTF8Bytes(content));
        } catch (IOException e) {
            Log.e("kk", "saveUserInfo: " + e);
        }
    }
}
