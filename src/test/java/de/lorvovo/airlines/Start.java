/*
 * Walks through the screens like a user: start, optional search, row tap and webpage button. Each
 * step is driven by a system property and passed to show. show first lets pending work finish,
 * then prints the visible texts and writes the window's drawing as a PNG. Each screen after the
 * main one is built from the intent the previous one started.
 */
package de.lorvovo.airlines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric on a phone-sized screen, as the README's start command says: the
 * main screen, then, as -Dsearch=TEXT, -Drow=N and -Dweb=true ask, a search typed into the field,
 * a tapped result row and the tapped webpage button. Each screen that opens is printed and saved
 * as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		TestSupport.freshApp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(main, "main");
		if (System.getProperty("search") != null) {
			TestSupport.type(main, System.getProperty("search"));
			show(main, "search");
		}
		if (System.getProperty("row") != null) {
			// A value that is not a number throws NumberFormatException. getChildAt only reaches
			// rows that are laid out on screen, and a higher index yields null.
			int row = Integer.parseInt(System.getProperty("row"));
			ListView list = (ListView) main.findViewById(R.id.airlineList);
			list.performItemClick(list.getChildAt(row), row, row);
			Activity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			show(detail, "detail");
			// Boolean.getBoolean is true only when the "web" property equals "true", ignoring
			// case. Any other value skips the webpage step.
			if (Boolean.getBoolean("web")) {
				detail.findViewById(R.id.buttonWebpage).performClick();
				Intent intent = shadowOf(detail).getNextStartedActivity();
				Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
				show(web, "web");
			}
		}
	}
	
	private static void show(Activity activity, String name) throws IOException {
		// Runs pending main-thread work first, so a finished search or page load shows in the
		// output.
		TestSupport.idle();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		View root = activity.getWindow().getDecorView();
		print(root);
		// Uses the sizes from the layout pass. createBitmap throws if the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("-> " + file);
	}
	
	private static void print(View view) {
		// A hidden view is skipped with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty TextView, such as the empty search field, prints its hint in brackets
			// instead. AdView is a TextView too, so it prints its text.
			System.out.println(text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view instanceof WebView) {
			System.out.println("WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
