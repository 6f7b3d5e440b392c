/*
 * Scrapes pet encyclopedia entries and pet types from jsoup HTML using fixed CSS selectors,
 * returning fresh mutable lists. The String and Document versions of parsePetBaiKe use the same
 * selectors and field order, so a markup change must be applied to both.
 */
package com.syrifen.template.ext

import com.template.common.data.net.PetBaiKe
import com.template.common.data.net.PetType
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * @description 解析宠物百科列表
 */
@Suppress("UNCHECKED_CAST")
fun String.parsePetBaiKe(): MutableList<PetBaiKe> {
    // An empty string skips parsing and returns an empty list.
    val result = mutableListOf<PetBaiKe>()
    if (isNotEmpty()) {
        val jsoup = Jsoup.parse(this)
        val artList = jsoup.select("div.art_list dl")
        // Each dl under div.art_list becomes one entry. When an element is missing, jsoup's text()
        // and attr() on empty selections yield empty strings, so the entry is still added.
        artList.forEach {
            val img = it.select("dt a img").attr("src")
            val title = it.select("dd.name a")
            val name = title.text()
            val href = title.attr("href")
            val des = it.select("dd.cont").text()
            // Argument order is name, description, image, link.
            result += PetBaiKe(name, des, img, href)
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
fun Document?.parsePetBaiKe(): MutableList<PetBaiKe> {
    val result = mutableListOf<PetBaiKe>()
    // A null document yields an empty list rather than failing.
    if (this != null) {
        val artList = select("div.art_list dl")
        artList.forEach {
            val img = it.select("dt a img").attr("src")
            val title = it.select("dd.name a")
            val name = title.text()
            val href = title.attr("href")
            val des = it.select("dd.cont").text()
            result += PetBaiKe(name, des, img, href)
        }
    }
    return result
}


@Suppress("UNCHECKED_CAST")
fun Document?.parsePetType(): MutableList<PetType> {
    val result = mutableListOf<PetType>()
    if (this != null) {
        // Each dt inside div.hot_pet_cont dl becomes one type, named from the image's alt text.
        val titleList = select("div.hot_pet_cont dl dt")
        titleList.forEach {
            val href = it.select("a").attr("href")
            val img = it.select("a img")
            result += PetType(img.attr("alt"), img.attr("src"), href)
        }
    }
    return result
}
