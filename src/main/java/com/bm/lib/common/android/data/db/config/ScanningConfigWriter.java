/*
 * Scans a project directory for ORMLite-annotated entity classes and writes their table config
 * into that project's res/raw directory, printing rather than throwing on any failure.
 */
package com.bm.lib.common.android.data.db.config;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：生成有DatabaseTable注解的实体类在配置
 */
public class ScanningConfigWriter extends OrmLiteConfigUtil implements ConfigWriter {


    // 配置文件所在项目名称
    private final String fileName;

    /**
     * 构造方法
     *
     * @param fileName 配置文件所在项目名称
     */
    public ScanningConfigWriter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void generateConfig(String configFile) {

        File projectFile = new File(new File("."), fileName);

        // 得到路径
        try {
            List<Class<?>> classList = new ArrayList<Class<?>>();

            // findAnnotatedClasses is looked up by name through reflection and invoked as a static
            // method. It fills classList by scanning projectFile, starting from depth 0.
            Method methods[] = OrmLiteConfigUtil.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("findAnnotatedClasses")) {

                    method.setAccessible(true);
                    method.invoke(OrmLiteConfigUtil.class, classList, projectFile, 0);
                }
            }

            // When nothing is found, no file is written and any existing config is left as it was.
            if (classList.size() == 0) {
                System.out.println("没有找到任何有注解的实体类-------------");
            } else {
                File rawFile = new File(getRawDirectory(projectFile), configFile);
                writeConfigFile(rawFile, classList.toArray(new Class[classList.size()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到raw下的路径
     */
    private File getRawDirectory(File projectFile) {
        // Example: fileName "app" gives ./app/src/main/res/raw.
        return new File(projectFile, "/src/main/res" + "/raw");
    }
}
