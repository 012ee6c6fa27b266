package helpers

import android.content.Context
import jp.co.evtalix.app.R

/** The open-source licence list (name and url of each library) shipped as res/raw/licenses.json. */
fun readRawJson(context: Context): String? =
    context.resources.openRawResource(R.raw.licenses).bufferedReader().use { it.readText() }
