/*
 * Presenter contract with a view-attach hook and start and stop lifecycle calls.
 */
package br.com.peldera.elianabebes.mvp

interface BasePresenter {

  fun <V : BaseView<out BasePresenter>> attachView(view: V)

  fun start()

  fun stop()
}
