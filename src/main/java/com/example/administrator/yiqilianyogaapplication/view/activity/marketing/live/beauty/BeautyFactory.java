/*
 * Creates a beauty manager by reflection for the QUEEN and INTERACT_QUEEN SDK types, taking the
 * implementing class name from the enum and calling its constructor that takes a Context. Any
 * other type, or any reflection failure, yields null, so callers must handle a null result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.constant.BeautySDKType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * @ClassName: BeautyFactory
 * @Description: 美颜工厂
 */
public class BeautyFactory {
    public static BeautyInterface createBeauty(BeautySDKType sdkType, Context context) {
        BeautyInterface beautyManager = null;
        // The two checks are independent, but a type matches at most one, so at most one class is
        // instantiated.
        if(sdkType == BeautySDKType.QUEEN){ //反射初始化
            Object[] params = new Object[] { context };
            Class<?>[] paraTypes = new Class[] { Context.class };
            beautyManager = reflectInitBeauty(BeautySDKType.QUEEN.getManagerClassName(), params, paraTypes);
        }
        if(sdkType == BeautySDKType.INTERACT_QUEEN){
            Object[] params = new Object[] { context };
            Class<?>[] paraTypes = new Class[] { Context.class };
            beautyManager = reflectInitBeauty(BeautySDKType.INTERACT_QUEEN.getManagerClassName(), params, paraTypes);
        }
        return beautyManager;
    }

    /**
     * Loads the class by name, finds the declared constructor matching paraTypes and invokes it
     * with params; each checked reflection exception is logged and leaves the result null.
     */
    private static BeautyInterface reflectInitBeauty(String beautyManagerClassName,Object[] params,Class<?>[] paraTypes){
        Class<?> beautyManagerClass;
        Object beautyManager = null;
        try {
            beautyManagerClass = Class.forName(beautyManagerClassName);
            Constructor<?> beautyManagerConstructor = beautyManagerClass.getDeclaredConstructor(paraTypes);
            beautyManager = beautyManagerConstructor.newInstance(params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Casting null gives null; an instance that does not implement BeautyInterface would throw
        // ClassCastException here, which is not caught.
        return (BeautyInterface)beautyManager;
    }
}
