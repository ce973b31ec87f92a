/*
 * Resolves the launcher class by name from the package manager's launch intent, builds it through
 * setup, then idles the main looper so posted work has run. It walks the decor view tree to print
 * every visible non-empty text, then draws the screen onto a black bitmap. If a dialog is still
 * showing, it prints that dialog and draws it centred on top before writing the PNG. The backend
 * is stopped in a finally block, so its port is freed when a step fails too.
 */
package com.zalnerio.masterclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The app's start, run by the README's start command and not among the tests: it starts the
 * backend stand-in on the sample store, then the launcher activity of the manifest, prints what
 * the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Both this path and target/screen.png are relative to the working directory, and
		// FileOutputStream does not create the target folder.
		Backend backend = Backend.start(new File("stubs/sample/store.json"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			System.out.println("Screen: " + launcher.getSimpleName());
			print(screen);
			screen.draw(canvas);

			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View window = dialog.getWindow().getDecorView();
				System.out.println("Dialog:");
				print(window);
				// Centres the dialog: a 480x800 screen and a 400x300 dialog give a shift of (40,
				// 250).
				canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
				window.draw(canvas);
			}
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			backend.stop();
		}
	}

	private static void print(View view) {
		// A view that is not visible is skipped with its whole subtree, so text inside a gone
		// container is not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
