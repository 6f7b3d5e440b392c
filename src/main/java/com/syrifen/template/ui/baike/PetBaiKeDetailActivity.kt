/*
 * Displays one encyclopedia article. The routing injector sets detailUrl and name from the intent
 * extras. loadData maps the URL to an asset path, parses the HTML with Jsoup, and puts the title,
 * source and time into fixed text views. parseContent then walks the body paragraphs in order. It
 * merges runs of text paragraphs into one TextView and adds an ImageView for each paragraph
 * holding an image, appending both to llContent.
 */
package com.syrifen.template.ui.baike

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrifen.template.R
import com.syrifen.template.adapter.ImageAdapter
import com.template.common.base.BaseActivity
import com.template.common.ext.getSp
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.utils.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_pet_baike_detail.*
import org.jsoup.Jsoup
import org.jsoup.internal.StringUtil
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class PetBaiKeDetailActivity : BaseActivity() {

    @JvmField
    var detailUrl: String? = null

    @JvmField
    var name: String? = null

    val adapter by lazy { ImageAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_baike_detail
    }

    override fun initView() {
        // Uses a fixed title when no name extra was passed.
        titleBar.centerTextView.text = name ?: "宠物详情"
    }

    override fun loadData() {
        super.loadData()
        // With no URL, nothing is parsed and the screen keeps only its layout.
        if (detailUrl.isNullOrEmpty()) return
        load {
            try {
                // Article pages are bundled in assets under the path of the original site
                val path = detailUrl!!.replace("http://www.boqii.com/", "")
                val fileUrl = "file:///android_asset/${path}"
                val inputStream = assets.open(path)
                Jsoup.parse(inputStream, "UTF-8", fileUrl)
            } catch (e: Exception) {
                null
            }
        }.then { doc ->
            if (null == doc) return@then
            val leftSide = doc.select("div.leftside_body")
            val aritcleTitle = leftSide.select("div.article_title")
            val title = aritcleTitle.select("h1").text()
            val spans = aritcleTitle.select("span")
            // A page without the title's span (or without the article block) shows no time.
            val time = spans.firstOrNull()?.text() ?: ""
            val sourceName = aritcleTitle.select("a").text()
            tvTitle.text = title
            tvSourceName.text = sourceName
            tvTime.text = time
            // Only paragraphs inside the article body of the left-side block are rendered.
            val pList = leftSide.select("div.article_body p")
            parseContent(pList)
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

    private fun parseContent(pList: Elements) {
        // The builder is borrowed from Jsoup's pool and is handed back at the end of this method.
        val accum = StringUtil.borrowBuilder()
        // Records whether the previous paragraph was an image, so the next text block does not
        // start with a newline.
        var isImg = false
        pList.forEachIndexed { index: Int, p: Element ->
            val im = p.getElementsByTag("img")
            if (im.isEmpty()) {
                // For example, text A, text B, image, text C gives "\t\t\t\tA\n\t\t\t\tB", then
                // the image, then "\t\t\t\tC" with no leading newline.
                if (index != 0 && !isImg) {
                    accum.append("\n")
                    accum.append("\t\t\t\t")
                } else {
                    accum.append("\t\t\t\t")
                }
                accum.append(p.text())
                isImg = false
            } else {
                // Flushing the text before the image keeps the page order. When nothing has been
                // gathered yet, such as an image in the first paragraph, this adds an empty
                // TextView.
                addTextView(accum.toString())
                accum.clear()//清空
                // Only the first img in a paragraph is shown.
                val src = im[0].attr("src")
                addImageView(src)
                isImg = true
            }
        }
        // Flushes any trailing text; if the last paragraph was an image, this adds an empty
        // TextView.
        addTextView(accum.toString())
        // The builder must not be used after it is released.
        StringUtil.releaseBuilder(accum)
    }

    private fun addTextView(text: String) {
        val textView = TextView(this)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_666666))
        textView.textSize = 16f
        textView.setLineSpacing(16f, 1f)
        textView.text = text
        llContent.addView(textView)
    }

    private fun addImageView(imgUrl: String) {
        val imageView = ImageView(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            getSp(240)
        )
        layoutParams.setMargins(0, getSp(8), 0, getSp(8))
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        llContent.addView(imageView)
        // The view is attached before the image load starts.
        GlideImageLoader.create(imageView).loadImage(imgUrl)
    }
}
