// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_change_class.
package kotlinx.android.synthetic.main.activity_change_class

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.dalnelix.student.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
