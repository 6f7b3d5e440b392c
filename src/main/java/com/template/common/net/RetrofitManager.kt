/*
 * Turns Retrofit and RxJava2 requests into plain callback calls. A Retrofit instance is built on
 * first use with Gson conversion, the RxJava2 call adapter and an OkHttp client that has 30-second
 * timeouts and body logging; it then backs the ApiService proxy. Each public load method runs its
 * request on the io scheduler and delivers results on the main thread. It also registers the
 * subscription in the one shared CompositeDisposable until the stream ends. On failure the
 * callback gets a fallback instead of the error: null, an empty list or an empty string.
 */
package com.template.common.net

import android.util.Log
import com.template.common.data.net.DescContent
import com.template.common.data.net.Product
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求
 * */
object RetrofitManager {

    /**
     * Every subscription is added here so all share one disposal point, and leaves it when it ends
     * (subscribeUntilDone).
     */
    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * subscribe(next, error) that takes the subscription out of mCompositeDisposable once it ends,
     * so a finished request no longer holds its callbacks and the screens they capture.
     */
    private fun <T> Observable<T>.subscribeUntilDone(next: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
        subscribeWith(object : DisposableObserver<T>() {
            // Each emitted item goes straight to the callback; the subscription stays registered
            // until onError or onComplete.
            override fun onNext(t: T) = next(t)

            override fun onError(e: Throwable) {
                // delete, unlike remove, only drops the finished observer from the set and does
                // not dispose it again.
                mCompositeDisposable.delete(this)
                // The error callback runs after removal, so the failure path also frees the
                // observer.
                error(e)
            }

            override fun onComplete() {
                // There is no user callback here; this is where a successful request leaves the
                // composite.
                mCompositeDisposable.delete(this)
            }
        })

    /**
     * The getter fills this field on its first read and returns the same instance afterwards.
     */
    private var retrofit: Retrofit? = null
        get() {
            if (field == null) {
                field = createRetrofit()
            }
            return field
        }

    /**
     * Every read calls create, so each request gets a fresh service proxy from the cached
     * Retrofit; !! holds because the getter above assigns before returning.
     */
    private val api: ApiService
        get() = retrofit!!.create(ApiService::class.java)

    /**
     * Retrofit requires the base URL to end with "/", otherwise baseUrl() throws.
     * The system property product.url replaces it (the stand-in in stubs/).
     */
    private const val URL = "https://api.zhetaoke.com:10001/"

    /**
     * The product.url property is read only here, so changing it after the first request has no
     * effect on the cached instance.
     */
    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("product.url", URL))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(createOkHttpClient())
            .build()
    }

    private fun createOkHttpClient(): OkHttpClient{
        // Sends OkHttp's log lines to Logcat under the RetrofitManager tag.
        val logging = HttpLoggingInterceptor { message -> Log.d("RetrofitManager", message) }
        // BODY prints headers and full request and response bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.addInterceptor(logging)
        return okHttpBuilder.build()
    }

    /**
     * The callback gets the parsed AppConfig on success and null on any failure.
     */
    fun loadAppConfig(path:String, sub:(AppConfig?)->Unit){
        // Registration in the composite lasts only until subscribeUntilDone removes it at
        // termination.
        mCompositeDisposable.add(
            api.loadAppConfig(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value) },
                    { sub(null) })
        )
    }

    /**
     * ApiService receives sort before query, the reverse of this method's parameter order.
     */
    fun loadProductList(page: Int, pageSize:Int, query:String, sort:String, sub: (List<Product>) -> Unit){
        mCompositeDisposable.add(
            api.loadProductList("YOUR_APP_KEY", page, pageSize, sort,query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value) },
                    { sub(emptyList()) })
        )
    }

    /**
     * Overload chosen by passing only an id string; failure also yields an empty list, the same as
     * no results.
     */
    fun loadProductList(toaIds:String, sub: (List<Product>) -> Unit){
        mCompositeDisposable.add(
            api.loadProductList("YOUR_APP_KEY", toaIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value) },
                    { sub(emptyList()) })
        )
    }

    /**
     * Failures are logged and sub receives null.
     */
    fun loadDescContent(data : String, sub:(DescContent?)->Unit){
        // On success only the response's data field reaches the callback.
        mCompositeDisposable.add(
            api.loadDescContent(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value.data) }) { e ->
                    Log.d("RetrofitManager", e.message ?: "")
                    // Before this, a null exception message is logged as an empty string.
                    sub(null)
                }
        )
    }

    /**
     * The callback gets the body as text through string(), or "" on failure.
     */
    fun loadPets(type:String, page : Int, sub:(String?)->Unit){
        mCompositeDisposable.add(
            api.loadPets(type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value.string()) },
                    { sub("") })
        )
    }

    /**
     * Same text-or-empty-string contract as loadPets.
     */
    fun loadPetDetail(detailUrl : String, sub:(String?)->Unit){
        mCompositeDisposable.add(
            api.loadPetDetail(detailUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value.string()) },
                    { sub("") })
        )
    }

    /**
     * Same text-or-empty-string contract, with pet type, category and page passed through.
     */
    fun loadPetBaiKe(petType: String, baikeType: String, page: Int, sub:(String?)->Unit){
        mCompositeDisposable.add(
            api.loadPetBaiKe(petType, baikeType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUntilDone({ value -> sub(value.string()) },
                    { sub("") })
        )
    }
}
