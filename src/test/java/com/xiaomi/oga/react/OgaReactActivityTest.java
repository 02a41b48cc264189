/*
 * Starts OgaReactActivity with an album in BabyAlbumHolder, waits for the ReactRootView it puts
 * into the content view, and checks the props it built from that album and from the sign-in. It
 * then builds the activity's private package by reflection, takes its first native module, and
 * calls quitRNPage on it. The system properties and the PassportStandIn state are set up inside
 * the test and undone in clear().
 */
package com.xiaomi.oga.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.passport.standin.PassportStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * React Native page: nothing in the app opens it, so it is opened the way its own code
 * expects (extra Id=Expression, signed in). It hands the JS app its props; the JS bundle and React
 * Native's native libraries are not here, so the page itself can't run. quitRNPage is called as the
 * bridge calls a @ReactMethod.
 */
@RunWith(RobolectricTestRunner.class)
public class OgaReactActivityTest {
    @After public void clear() {
        PassportStandIn.reset();
        System.clearProperty("oga.passport.accounts");
        System.clearProperty("oga.passport.system");
    }

    @Test public void startsTheSelectionPageWithItsPropsAndQuits() throws Exception {
        System.setProperty("oga.passport.accounts", "1001:pw");
        System.setProperty("oga.passport.system", "1001");
        Application app = RuntimeEnvironment.getApplication();
        // Gives the application a nativeLibraryDir that exists but is empty.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(901);
        album.setOwnerId(1001);
        album.setName("Lily");
        // The props asserted below are read from this holder, so it must be filled before the
        // activity is built.
        BabyAlbumHolder.getInstance().setBabyAlbum(album);

        Activity activity = Robolectric.buildActivity(OgaReactActivity.class,
                new Intent(app, OgaReactActivity.class).putExtra("Id", "Expression")).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Polls because the root view need not be in place when setup() returns.
        ShellTestSupport.waitFor(() -> content.getChildAt(0) instanceof ReactRootView);
        Bundle props = ((ReactRootView) content.getChildAt(0)).getAppProperties();
        assertEquals("901", props.getString("albumId"));
        assertEquals("Lily", props.getString("babyName"));
        // Props are compared as strings, so the flag is "1" rather than a boolean.
        assertEquals("1", props.getString("albumIsEmpty"));
        assertNotNull(props.getString("serviceToken"));

        // OgaReactPackage is a non-static inner class, so its declared constructor takes the
        // enclosing OgaReactActivity as its parameter.
        Class<?> packageClass = Class.forName(OgaReactActivity.class.getName() + "$OgaReactPackage");
        java.lang.reflect.Constructor<?> constructor = packageClass.getDeclaredConstructor(OgaReactActivity.class);
        constructor.setAccessible(true);
        ReactPackage reactPackage = (ReactPackage) constructor.newInstance(activity);
        // The test expects the event module to be the first one the package creates.
        NativeModule module = reactPackage.createNativeModules(new ReactApplicationContext(activity)).get(0);
        assertEquals("OGAEventModule", module.getName());
        // Calls the method directly, as the React bridge would, with no JS running; the page is
        // expected to finish its activity.
        java.lang.reflect.Method quit = module.getClass().getMethod("quitRNPage");
        quit.setAccessible(true);
        quit.invoke(module);
        assertTrue(activity.isFinishing());
    }
}
