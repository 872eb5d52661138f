/*
 * Loads key=value settings from the classpath resource NSAGDW-config.ini once, when the class is
 * initialised, and serves them by key through the shared instance. The private constructor reads
 * the resource through the context class loader inside a privileged block. If the resource is
 * missing or reading fails, the error is printed and the map stays empty, so every later get
 * returns null.
 */
package com._21cn.lbs.core.gis.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;

public class NsagConfig {

    /**
     * Created during class initialisation, so the file is read once per class loader and never
     * reloaded.
     */
    public final static NsagConfig instance = new NsagConfig();

    private HashMap<String, String> configproperty = new HashMap<String, String>();

    private static final String configFile = "NSAGDW-config.ini";

    private NsagConfig() {
        try {
            ReadProperty(configFile);
        } catch (IOException e) {
            System.err.println("读取" + configFile + "失败." + e.getMessage());
        }
    }

    private void ReadProperty(String propertyName) throws IOException {
        String line = "";
        InputStream ins = getResourceAsStream(propertyName);
        if (ins == null) {
            throw new IOException(propertyName + " not found");
        }
        InputStreamReader insReader = new InputStreamReader(ins);
        BufferedReader bufferedreader = new BufferedReader(insReader);
        while ((line = bufferedreader.readLine()) != null) {
            // Skips lines whose first character is '#' and lines without '='. A '#' after leading
            // spaces does not mark a comment. A later line with the same key overwrites the
            // earlier value.
            if (line.indexOf("#") != 0 && line.indexOf("=") >= 0) {
                // Splits at the first '='. For example, 'ISAG_SMS_TIME = 5000' gives key
                // 'ISAG_SMS_TIME' and value '5000', and 'a=b=c' gives key 'a' with value 'b=c'.
                String key = line.substring(0, line.indexOf("=")).trim();
                String value = line.substring(line.indexOf("=") + 1).trim();
                configproperty.put(key, value);
            }
        }
        ins.close();
        insReader.close();
        bufferedreader.close();
    }

    public String get(String propertyName) {
        return configproperty.get(propertyName);
    }

    /**
     * 获取classLoader
     * 
     * @return
     */
    private static ClassLoader getContextClassLoader() {
        ClassLoader classLoader = null;
        try {
            // Get the thread context class loader (if there is one)
            Method method = Thread.class.getMethod("getContextClassLoader", null);
            // Use the thread context class loader
            try {
                // Invoked reflectively. A SecurityException from the call, or an
                // IllegalAccessException, is swallowed silently; any other failure is printed.
                // Each of these leaves classLoader null.
                classLoader = (ClassLoader) method.invoke(Thread.currentThread(), null);
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                if (!(e.getTargetException() instanceof SecurityException)) {
                    new Exception("Unexpected InvocationTargetException", e.getTargetException()).printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            // ignore
        }
        if (classLoader == null) {
            // Return the classloader that loaded this class
            classLoader = NsagConfig.class.getClassLoader();
        }
        return classLoader;
    }

    /**
     * 通过classloader读取资源
     * 
     * @param name
     */
    private static InputStream getResourceAsStream(final String name) {
        return (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                ClassLoader threadCL = getContextClassLoader();
                // A null loader here can only come from NsagConfig.class.getClassLoader()
                // returning null, in which case the system class loader is searched. A resource
                // that is not found yields null, which ReadProperty turns into an IOException.
                if (threadCL != null) {
                    return threadCL.getResourceAsStream(name);
                } else {
                    return ClassLoader.getSystemResourceAsStream(name);
                }
            }
        });
    }

    /**
     * Prints two settings to stderr; each shows null when the key is absent or the file was not
     * loaded.
     */
    public static void main(String[] args) {
        NsagConfig config = NsagConfig.instance;

        System.err.println("--->ISAG_LOCATION_URL:\t\t" + config.get("ISAG_LOCATION_URL"));
        System.err.println("--->ISAG_TIME:\t\t" + config.get("ISAG_TIME"));
    }
}
