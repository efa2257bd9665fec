package com.app.sugarcosmetics.sugar_customs

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns a call's outcome into one answer of type T: response() for statusId 1, fail() for any
 * other answer, an error body, or a call that did not reach the server (statusCode 0).
 */
abstract class SugarCallback<T>(private val cls: Class<T>) : Callback<T> {

    abstract fun response(RESPONSE: T)

    abstract fun fail(RESPONSE: T)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
            ?: response.errorBody()?.string()?.let { runCatching { Gson().fromJson(it, cls) }.getOrNull() }
            ?: cls.getDeclaredConstructor().newInstance()
        (body as? SugarResponse)?.statusCode = response.code()
        if (response.isSuccessful && (body as? SugarResponse)?.statusId == 1) response(body) else fail(body)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val body = cls.getDeclaredConstructor().newInstance()
        (body as? SugarResponse)?.apply {
            statusCode = 0
            message = t.message
        }
        fail(body)
    }
}
