/*
 * Stores one list of serializable objects in a file named cookieCache under the app's files
 * directory, using Java object serialization. setData replaces the file, getData reads it back and
 * removeCache deletes it. The helper holds no state of its own, so the soft-referenced instance
 * can be recreated at any time.
 */
package com.xy.vpnsdk.util;

import com.lt.base.BaseApplication;
import com.lt.common.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.List;

public class CookiesHelper {

    private static SoftReference<CookiesHelper> instance;

    public static CookiesHelper getInstance() {
        // A new instance is made when the soft reference is missing or the garbage collector has
        // cleared it.
        if (instance == null || instance.get() == null) {
            instance = new SoftReference<>(new CookiesHelper());
        }

        return instance.get();
    }


    public <T> void setData(List<T> data){
        File file = getFile();
        // The old file is removed first, so a failed write does not leave the previous list
        // behind.
        if(file.exists()){
            file.delete();
        }

        ObjectOutputStream objectOutputStream=null;
        try {
            objectOutputStream=new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            CloseUtils.closeIO(objectOutputStream);
        }
    }

    public <T> List<T> getData(){
        File file = getFile();
        if(!file.exists()){
            return null;
        }
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream=null;
        try {
            fileInputStream = new FileInputStream(file);

            objectInputStream = new ObjectInputStream(fileInputStream);
            // Unchecked cast: element types are not verified here, so a mismatch shows up only
            // when an element is used.
            return (List<T>) objectInputStream.readObject();
        } catch (Exception e) {
            // Any read or deserialisation failure is printed and gives null, the same as a missing
            // file.
            e.printStackTrace();
        } finally{
            CloseUtils.closeIO(fileInputStream);
            CloseUtils.closeIO(objectInputStream);
        }
        return null;
    }

    /**
     * 描述：移除缓存数据
     */
    public void removeCache() {
        File file = getFile();
        if(file.exists()){
            file.delete();
        }
    }

    private File getFile(){
        String filePath=BaseApplication.getContext().getFilesDir()+ File.separator+"cookieCache";
        return new File(filePath);
    }
}
