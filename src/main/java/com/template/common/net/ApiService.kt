package com.template.common.net

import com.template.common.data.net.Product
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 接口，路径相对 RetrofitManager 的 base URL
 */
interface ApiService {

    /** 版本配置，path 是完整的相对路径 */
    @GET("{path}")
    fun loadAppConfig(@Path(value = "path", encoded = true) path: String): Observable<AppConfig>

    /** 商品列表，q 为类别或搜索词，sort 如 "new" */
    @GET("api/products")
    fun loadProductList(
            @Query("appKey") appKey: String,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("sort") sort: String,
            @Query("q") q: String
    ): Observable<List<Product>>

    /** 按商品 id 查询，ids 以逗号分隔 */
    @GET("api/products/ids")
    fun loadProductList(@Query("appKey") appKey: String, @Query("ids") ids: String): Observable<List<Product>>

    /** 商品详情描述 */
    @GET("api/desc")
    fun loadDescContent(@Query("data") data: String): Observable<TaoBaoResp>

    /** 品种列表页 html */
    @GET("pet-all/{type}/{page}.html")
    fun loadPets(@Path("type") type: String, @Path("page") page: Int): Observable<ResponseBody>

    /** 品种详情页 html，传完整地址 */
    @GET
    fun loadPetDetail(@Url detailUrl: String): Observable<ResponseBody>

    /** 百科列表页 html */
    @GET("baike/{petType}/{baikeType}/{page}.html")
    fun loadPetBaiKe(
            @Path("petType") petType: String,
            @Path("baikeType") baikeType: String,
            @Path("page") page: Int
    ): Observable<ResponseBody>
}
