/*
 * Switches a view to a software rendering layer by finding setLayerType(int, Paint) and the
 * LAYER_TYPE_SOFTWARE constant through reflection, then invoking the method with a null paint. A
 * null view returns at once, and any reflective failure is only printed.
 */
package com.syvero.toon.home.common.util;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomUtil {
    public static void disableHardwareAccelerated(View view)
    {
        if(view==null) return;
        try
        {
            Class<?>[] type=new Class<?>[2];
            type[0]=Integer.TYPE;
            type[1]=Paint.class;
            Method setLayerType=view.getClass().getMethod("setLayerType",type);
            if(setLayerType==null) return;
            Field field=view.getClass().getField("LAYER_TYPE_SOFTWARE");
            // The field is static, so it is read with a null instance.
            Integer value=(Integer)field.get(null);
            if(value==null) return;
            int layerype=value.intValue();
            setLayerType.invoke(view,layerype,null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
