// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_open_class_details.
package kotlinx.android.synthetic.main.activity_open_class_details

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalnelix.student.R

/**
 * Each read calls findViewById again; Kotlin Android Extensions caches views per activity.
 */
val Activity.toolbar: RelativeLayout get() = findViewById(R.id.toolbar)
val Activity.details_image: ImageView get() = findViewById(R.id.details_image)
val Activity.details_text: TextView get() = findViewById(R.id.details_text)
val Activity.details_text_button: TextView get() = findViewById(R.id.details_text_button)
val Activity.details_text_courseware: TextView get() = findViewById(R.id.details_text_courseware)
val Activity.teacherItem: LinearLayout get() = findViewById(R.id.teacherItem)
