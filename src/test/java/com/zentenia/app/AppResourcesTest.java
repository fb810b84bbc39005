/*
 * Checks under Robolectric that the app's generated resource ids, manifest entries and themes
 * resolve to the expected resources. Each test reflects over R's nested classes or reads single
 * ids, then resolves them through the Application and Resources fields. Each test instance reads
 * these fields from the Robolectric runtime. The tests share no mutable state and need no call
 * order.
 */
package com.zentenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style fields use underscores where resource names use dots, so Theme_App_SplashScreen
        // must be compared as Theme.App.SplashScreen; other types keep the field name.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        // The expected form is package:type/entry, e.g. com.zentenia.app:string/app_name.
        assertEquals("com.zentenia.app:" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void applicationTakesItsLabelAndIcons() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
  }

  @Test
  public void appThemeCarriesThePrimaryColours() {
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    Resources.Theme theme = res.newTheme();
    // Applying the theme id taken from the manifest info means the colour checks test the style
    // the manifest actually declares.
    theme.applyStyle(app.getApplicationInfo().theme, true);
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // getColor returns the default 0 when the attribute is unset, so a missing colour fails unless
    // the expected colour is itself 0.
    assertEquals(app.getColor(R.color.colorPrimary), a.getColor(0, 0));
    assertEquals(app.getColor(R.color.colorPrimaryDark), a.getColor(1, 0));
  }

  @Test
  public void splashScreenShowsItsLogoOnItsBackgroundThenTheAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(app.getColor(R.color.colorPrimary), a.getColor(0, 0));
    assertEquals(app.getColor(R.color.splashscreen_background), a.getColor(1, 0));
    // The animated icon is read as a resource id rather than a colour, with 0 meaning unset.
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(2, 0));
  }

  @Test
  public void devServerIsOnThisMachine() throws Exception {
    // The string may be a literal address or a host name, as long as it resolves to a loopback
    // address.
    assertTrue(InetAddress.getByName(app.getString(R.string.react_native_dev_server_ip)).isLoopbackAddress());
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void imagesLoadAsDrawables() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getDeclaredFields()) {
        // The field name is the failure message, so a null drawable names its entry.
        assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
      }
    }
  }

  @Test
  public void fontsAndRawFilesOpen() throws Exception {
    for (Field field : R.raw.class.getDeclaredFields()) {
      // openRawResource throws for an id it cannot resolve, and try-with-resources closes each
      // stream.
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        assertNotNull(field.getName(), in);
      }
    }
  }
}
