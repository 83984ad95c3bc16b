/*
 * Shows the details of one open class, identified by the "newsId" and "url" intent extras.
 * initData loads the header image with Glide and calls getData, and the text button calls getData
 * again. mFole makes getData two-stage: until a request succeeds, each call fetches the details,
 * renders the HTML introduction and adds a clickable courseware row to teacherItem for each entry.
 * Once a request has succeeded, the next call opens PublicLiveActivity with ids taken from the
 * stored parseJsonToBean.
 */
package com.dalnelix.student.activity

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dalnelix.student.R
import com.dalnelix.student.base.BaseActivity
import com.dalnelix.student.interfaces.RequestCallback
import com.dalnelix.student.network.model.OpenClassDetailsBean
import com.dalnelix.student.utils.GsonUtil
import com.dalnelix.student.utils.OkGoUtil
import io.rong.imageloader.utils.L
import kotlinx.android.synthetic.main.activity_open_class_details.*

class OpenClassDetailsActivity : BaseActivity() {
    private lateinit var mString: String
    private lateinit var mUrl: String
    // False until the first successful response; it decides which branch getData takes.
    private var mFole = false
    // Assigned only in the success callback and read by the else branch of getData, which runs
    // only after mFole is set.
    private lateinit var parseJsonToBean: OpenClassDetailsBean
    // Shared by every courseware row; each click overwrites it with that row's URL.
    private lateinit var mOssUrl: String

    override fun initData() {
        mString = intent.extras.getString("newsId")
        mUrl = intent.extras.getString("url")
        var manager: RequestManager = Glide.with(this)
        manager.load(mUrl).into(details_image)
        getData()
        // Before any success a press retries the request; after one it opens the live screen.
        details_text_button.setOnClickListener {
            getData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_open_class_details
    }

    override fun initView() {
        setToolbar(this, toolbar, "HIPHOP课程详情")
    }

    fun getData() {
        if (!mFole) {
            // Sends the newsId together with the student id and shows a loading dialog while the
            // request runs.
            OkGoUtil.getInstance().mingGET("/api/newsPush/onlineVerifyNews.do")
                    .params("newsId", mString)
                    .addStudentId()
                    .showDialog(this, "正在加载中")
                    .request(true, object : RequestCallback() {
                        override fun success(json: String?) {
                            mFole = true
                            parseJsonToBean = GsonUtil.parseJsonToBean(json, OpenClassDetailsBean::class.java)
                            details_text.text = Html.fromHtml(parseJsonToBean.data.courseIntroduce)
                            // Clearing first keeps the rows from stacking if this callback runs
                            // more than once, for example when two requests were in flight.
                            teacherItem.removeAllViews()

                            var ossListMap: List<OpenClassDetailsBean.DataBean.OssListMapBean>? = parseJsonToBean.data.ossListMap

                            // With a null or empty list, the courseware heading keeps its layout
                            // visibility and no rows are added.
                            if (ossListMap != null && ossListMap.size > 0) {
                                details_text_courseware.visibility = View.VISIBLE
                                for (ossListMapBean in ossListMap) {

                                    var inflate: View = View.inflate(this@OpenClassDetailsActivity, R.layout.open_class_details, null)
                                    var open_class_details_text: TextView = inflate.findViewById<View>(R.id.open_class_details_text) as TextView
                                    var empty_view: LinearLayout = inflate.findViewById<View>(R.id.empty_view) as LinearLayout

                                    // A null name leaves the row text as the layout sets it.
                                    ossListMapBean.ossName?.let { open_class_details_text.text = it }
                                    // Opens the courseware link in a browser picked by the user
                                    empty_view.setOnClickListener {
                                        mOssUrl = ossListMapBean.ossUrl
                                        val intent = Intent()
                                        intent.action = "android.intent.action.VIEW"
                                        intent.data = Uri.parse(mOssUrl)
                                        // A null result means no installed app handles VIEW for
                                        // this URI, so a toast is shown instead of starting the
                                        // activity.
                                        if (intent.resolveActivity(packageManager) != null) {
                                            val componentName = intent.resolveActivity(packageManager)
                                            L.d("componentName = " + componentName.className)
                                            // The chooser asks the user to pick a browser on every
                                            // click.
                                            startActivity(Intent.createChooser(intent, "请选择浏览器"))
                                        } else {
                                            Toast.makeText(applicationContext, "请下载浏览器", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    teacherItem.addView(inflate)
                                }
                            }
                        }
                    })
        } else {
            // Reached only after a successful load, so the ids come from the last parsed response.
            var Intent: Intent = Intent(this, PublicLiveActivity::class.java);
            Intent.putExtra("classId", parseJsonToBean.data.classId);
            Intent.putExtra("userId", parseJsonToBean.data.teacherUserId);
            Intent.putExtra("newsId", mString);
            startActivity(Intent);
        }

    }


}
