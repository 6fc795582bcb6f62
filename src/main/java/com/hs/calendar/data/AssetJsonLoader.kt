/*
 * Reads a JSON file bundled in the app's assets and turns it into an object of the requested class
 * using the shared Gson instance from GsonUtils. The file is read line by line as UTF-8 into one
 * string, which is then parsed. Any exception is printed and swallowed, so callers only ever get
 * the parsed object or null.
 */
package com.hs.calendar.data

import android.content.Context
import com.rj.util.GsonUtils
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 读取assets中的json文件并解析
 */
class AssetJsonLoader {

    companion object {

        /**
         * 加载assets中的json数据，fileName为空或读取失败时返回null
         */
        fun <T> loadJson(context: Context, c: Class<T>?, fileName: String?): T? {
            var stream: InputStreamReader? = null
            var streamReader: BufferedReader? = null
            var data: T? = null
            fileName?.let {
                try {
                    stream = InputStreamReader(context.assets.open(it), "UTF-8")
                    streamReader = BufferedReader(stream)
                    with(StringBuilder()) {
                        // Lines are appended without their line breaks, so Gson parses the file's
                        // lines joined into one string.
                        var line = streamReader!!.readLine()
                        while (line != null) {
                            this.append(line)
                            line = streamReader!!.readLine()
                        }
                        streamReader!!.close()
                        stream!!.close()
                        data = GsonUtils.getGson().fromJson(this.toString(), c)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The readers are closed again here so they are released when opening, reading
                    // or parsing throws before the closes above.
                    streamReader?.close()
                    stream?.close()
                }
            }
            return data
        }
    }
}
