/*
 * View contract that exposes its presenter, typed to any BasePresenter.
 */
package br.com.peldera.elianabebes.mvp

interface BaseView<T : BasePresenter> {

  val presenter: T
}
