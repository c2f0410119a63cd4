package app.di

import api.ChatbotApi

class RetrofitApiServiceFactory(
  private val module: NetworkModule,
  private val retrofitProvider: fc.d_2<He.M_2>
) : fc.b_2<ChatbotApi> {
  /**
   * A new service object is created on every get(); nothing here caches it.
   */
  override fun get(): ChatbotApi {
    val retrofit = retrofitProvider.get()
    val service: ChatbotApi = retrofit.create(ChatbotApi::class.java)
    Cb.a_2.b(service)
    return service
  }
}
