/*
 * Pet detail screen: detailUrl and name come from Intent extras, name titles the page, and
 * detailUrl is turned into an asset path whose HTML Jsoup parses. From the div.entry_content block
 * it pulls info lines into tvInfo, description text into tvDesc and image sources into the adapter
 * of rvImg, a list with vertical scrolling turned off.
 */
package com.syrifen.template.ui.type

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrifen.template.R
import com.syrifen.template.adapter.ImageAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.base.BaseActivity
import com.template.common.ext.load
import com.template.common.ext.then

import kotlinx.android.synthetic.main.activity_pet_type_detail.*

import org.jsoup.Jsoup

import kotlin.math.max

/**
 * 宠物详情
 *
 */
class PetTypeDetailActivity : BaseActivity() {
    @JvmField
    var detailUrl: String? = null// 详情url

    @JvmField
    var name: String? = null// 宠物名称

    /**
     * Created on first access, which is when initView binds it to rvImg.
     */
    val adapter by lazy { ImageAdapter(this) }

    override fun getLayoutId(): Int = R.layout.activity_pet_type_detail

    override fun initView() {
        titleBar.centerTextView.text = name ?: "宠物详情"
        tvImgLabel.text = "${name ?: "宠物"}图片"
        rvImg.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvImg.adapter = adapter
        rvImg.addDivider(this, R.drawable.shape_divider_8dp)
    }

    /** 从 assets 中读取本地 html 并解析出宠物详情 */
    override fun loadData() {
        super.loadData()
        // With no URL the views keep the text set in initView and nothing is read.
        if (detailUrl.isNullOrEmpty()) {
            return
        }
        load {
            try {
                // Removing the fixed site prefix maps the remote URL onto the same path inside
                // assets, e.g. prefix plus "dog/1.html" becomes "dog/1.html".
                val url = detailUrl?.replace("http://www.boqii.com/", "")
                val baseUri = "file:///android_asset/$url"
                // If the prefix was not present the full URL is used as an asset name, open fails,
                // and the block returns null.
                val inputStream = assets.open(url!!)
                Jsoup.parse(inputStream, "UTF-8", baseUri)
            } catch (e: Exception) {
                null
            }
        }.then {
            // Null means the file could not be read or parsed, so the screen is left unchanged.
            if (it != null) {
                val elements = it.select("div.entry_content")

                // %%% 基本信息 %%%
                val infoElement = elements.select("dl.entry_tit_pet dd")
                val infoBuilder = StringBuilder()
                // Each dd entry becomes one line of the info text.
                infoElement.forEach {
                    infoBuilder.append(it.text())
                        .append("\n")
                }

                // %%% 介绍 %%%
                val descStr = elements.select("div.entry_detail").text()

                // %%% 图片 %%%
                val picElement = elements.select("div.entry_pic_body a img")
                val imgList = mutableListOf<String>()
                picElement.forEach {
                    val src = it.attr("src")
                    imgList.add(src)
                }

                if (infoBuilder.isEmpty()) {
                    tvInfo.text = "信息暂无"
                } else {
                    // Drops the newline appended after the last entry.
                    tvInfo.text =
                        infoBuilder.substring(0, infoBuilder.length - 1)
                }

                if (descStr.isEmpty()) {
                    tvDesc.text = "信息暂无"
                } else {
                    // Text up to and including the first space is discarded; with no space,
                    // indexOf gives -1 and max(0, 0) keeps the whole string. "Intro Body text"
                    // becomes "Body\ntext".
                    val sIndex = descStr.indexOf(" ")
                    tvDesc.text = descStr.substring(
                        max(0, sIndex + 1), descStr.length
                    ).replace(" ", "\n")
                }

                // The src attributes are passed as written in the HTML, unresolved against the
                // base URI.
                adapter.updateData(imgList)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}
