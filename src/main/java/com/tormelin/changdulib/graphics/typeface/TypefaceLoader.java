/*
 * Turns a font file into a Typeface and falls back to Typeface.DEFAULT for anything that is not a
 * usable font, showing the error hint toast then. load first checks the file's first four bytes
 * against the known font tags, then lets Android parse the file, and treats a failed parse the
 * same as a rejected tag.
 */
package com.tormelin.changdulib.graphics.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a Typeface from a font file; a file that is no font shows the error hint as a toast and
 * gives Typeface.DEFAULT, as Android's own loading does.
 */
public class TypefaceLoader {

	/** First four bytes of TrueType, OpenType and TrueType collection files. */
	private static final int[] FONT_TAGS = { 0x00010000, 0x4F54544F /* OTTO */, 0x74727565 /* true */, 0x74746366 /* ttcf */ };

	private final Context context;
	private int errorHint;

	public TypefaceLoader(Context context) {
		this.context = context;
	}

	public void setErrorHint(int errorHint) {
		this.errorHint = errorHint;
	}

	public Typeface load(File file) {
		Typeface typeface = null;
		// The tag check runs first, so Android never parses a file that lacks a font signature.
		if (isFontFile(file)) {
			try {
				typeface = Typeface.createFromFile(file);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// Android answers Typeface.DEFAULT for a file it cannot read as a font.
		if (typeface == null || typeface == Typeface.DEFAULT) {
			// An errorHint of 0, the value until setErrorHint is called, shows no toast.
			if (errorHint != 0) {
				Toast.makeText(context, errorHint, Toast.LENGTH_SHORT).show();
			}
			return Typeface.DEFAULT;
		}
		return typeface;
	}

	/**
	 * A file shorter than four bytes, or one that cannot be opened or read, counts as no font.
	 */
	private static boolean isFontFile(File file) {
		try (InputStream in = new FileInputStream(file)) {
			int tag = 0;
			for (int i = 0; i < 4; i++) {
				int b = in.read();
				if (b < 0) {
					return false;
				}
				// Builds the tag big-endian: bytes 00 01 00 00 shift in as 0x00, 0x0001, 0x000100,
				// 0x00010000, which matches the first entry of FONT_TAGS.
				tag = (tag << 8) | b;
			}
			for (int fontTag : FONT_TAGS) {
				if (tag == fontTag) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
