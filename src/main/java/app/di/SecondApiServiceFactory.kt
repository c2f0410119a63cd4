package app.di

import api.ClassroomApi

class SecondApiServiceFactory(
  private val module: NetworkModule,
  private val retrofitProvider: fc.d_2<He.M_2>
) : fc.b_2<ClassroomApi> {
  override fun get(): ClassroomApi {
    val retrofit = retrofitProvider.get()
    // A new service object is created on every get(); nothing here caches it.
    val service: ClassroomApi = retrofit.create(ClassroomApi::class.java)
    Cb.a_2.b(service)
    return service
  }
}
