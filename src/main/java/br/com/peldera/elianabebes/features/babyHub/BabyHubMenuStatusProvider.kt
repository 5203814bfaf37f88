/*
 * Builds the short "latest record" labels for a baby hub menu. For a given child it reads the
 * newest diaper, weight or height record from the DAOs on an IO thread. Back on the main thread it
 * turns the record into a pair of time label and value text and passes it to the attached
 * presenter. Every subscription goes into one shared CompositeDisposable that stop() clears.
 * init() sets the decimal separator swap used for weight and height, so it should run before those
 * requests.
 */
package br.com.peldera.elianabebes.features.babyHub

import android.content.Context

import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.LocaleHelper
import br.com.peldera.elianabebes.model.WeightUnit
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import br.com.peldera.elianabebes.utils.COMMA
import br.com.peldera.elianabebes.utils.ConvertionUtils
import br.com.peldera.elianabebes.utils.DateUtils
import br.com.peldera.elianabebes.utils.DOT
import br.com.peldera.elianabebes.utils.RES_STRING

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.Calendar
import java.util.Locale

class BabyHubMenuStatusProvider(private val context: Context,
                                private val daoProvider: DaoProvider,
                                private val unitsPrefs: UnitsPrefs)
    : BabyHubContract.StatusProvider {

    /**
     * Nullable so results arriving after removePresenter() are dropped by the `?.` calls instead
     * of reaching a detached presenter.
     */
    private var presenter: BabyHubContract.Presenter? = null

    /**
     * Character replaced in converted numbers; together with newChar it forms the separator swap
     * chosen in init(). Until init() runs both are DOT, so the replace changes nothing.
     */
    private var oldChar = DOT
    private var newChar = DOT

    /**
     * Holds every pending query subscription so stop() can cancel them all at once.
     */
    private val disposables = CompositeDisposable()


    override fun attachPresenter(presenter: BabyHubContract.Presenter) {
        this.presenter = presenter
    }

    override fun removePresenter() {
        presenter = null
    }

    override fun init() {
        // Decimal separator used when showing weight and height values.
        when (unitsPrefs.locale) {
            // Under the Portuguese locale DOT becomes COMMA in the number strings; under any other
            // locale the swap goes the other way, turning COMMA into DOT.
            LocaleHelper.PORTUGUESE -> {
                oldChar = DOT
                newChar = COMMA
            }
            else -> {
                oldChar = COMMA
                newChar = DOT
            }
        }
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable, so later get
     * calls still work after a stop.
     */
    override fun stop() {
        disposables.clear()
    }

    override fun getLatestSleep(childId: Long) {
        TODO("not implemented")
    }

    override fun getLatestFeeding(childId: Long) {
        TODO("not implemented")
    }

    override fun getLatestDiaper(childId: Long) {

        // The query runs on the IO scheduler and its result is delivered on the Android main
        // thread, where the context and presenter are used.
        val disposable =
                daoProvider.diaperDao.getLatestDiaperFromChild(childId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ diaper ->
                            val id = context.resources.getIdentifier(diaper.status.name, RES_STRING, context.packageName)
                            // The label is read from a string resource whose name must exactly
                            // match the status enum constant name, looked up in this app's
                            // package.
                            val status = context.getString(id)

                            // LatestDataType picks how the record's dateTime is shown. Any result
                            // other than NOW, HOURS or FIXED_DATE falls into the empty else
                            // branch, and the presenter is not called.
                            when (LatestDataType.getStatusType(diaper.dateTime)) {
                                LatestDataType.NOW -> {
                                    val timeLabel = context.getString(R.string.hub_item_now_mask)
                                    presenter?.onLatestDiaper(Pair(timeLabel, status))
                                }
                                LatestDataType.HOURS -> {
                                    val mask = context.getString(R.string.hub_item_hours_mask)
                                    // Fills the hours mask with the hour count from DateUtils
                                    // between the record's time and the current instant,
                                    // formatting with the device default locale.
                                    val timeLabel = String.format(Locale.getDefault(),
                                            mask,
                                            DateUtils.numberOfHoursBetween(diaper.dateTime, Calendar.getInstance()))
                                    presenter?.onLatestDiaper(Pair(timeLabel, status))
                                }
                                LatestDataType.FIXED_DATE -> {
                                    val mask = context.getString(R.string.date_mask)
                                    // Older records are shown as a date built from the date_mask
                                    // resource rather than a relative time.
                                    val timeLabel = DateUtils.getFormattedCalendarForMask(diaper.dateTime, mask)
                                    presenter?.onLatestDiaper(Pair(timeLabel, status))
                                }
                                else -> {
                                }
                            }
                        }, { throwable ->
                            Timber.i(throwable)
                        })

        // Registered so stop() can cancel the query. Without it the callback could still reach the
        // presenter after the screen stops.
        disposables.add(disposable)
    }

    override fun getLatestWeight(childId: Long) {
        // The stored grams are converted to the unit saved in UnitsPrefs and turned into a string.
        // That string goes through the oldChar/newChar swap, then a space and the unit string
        // itself are appended. Any error from the query is only logged at info level, so the
        // presenter gets no call.
        val disposable =
                daoProvider.weightDao.getLatestWeightRecord(childId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ weightRecord ->
                            val weightText = ConvertionUtils.convertGramsToUnit(weightRecord.weight, WeightUnit.fromString(unitsPrefs.weightUnit)).toString().replace(oldChar, newChar, false) + " " + unitsPrefs.weightUnit

                            // Same three-way time labelling as the diaper status, sending
                            // weightText to onLatestWeight.
                            when (LatestDataType.getStatusType(weightRecord.dateTime)) {
                                LatestDataType.NOW -> {
                                    val timeLabel = context.getString(R.string.hub_item_now_mask)
                                    presenter?.onLatestWeight(Pair(timeLabel, weightText))
                                }
                                LatestDataType.HOURS -> {
                                    val mask = context.getString(R.string.hub_item_hours_mask)
                                    val timeLabel = String.format(Locale.getDefault(),
                                            mask,
                                            DateUtils.numberOfHoursBetween(weightRecord.dateTime, Calendar.getInstance()))
                                    presenter?.onLatestWeight(Pair(timeLabel, weightText))
                                }
                                LatestDataType.FIXED_DATE -> {
                                    val mask = context.getString(R.string.date_mask)
                                    val timeLabel = DateUtils.getFormattedCalendarForMask(weightRecord.dateTime, mask)
                                    presenter?.onLatestWeight(Pair(timeLabel, weightText))
                                }
                                else -> {
                                }
                            }
                        }, { throwable ->
                            Timber.i(throwable)
                        })

        disposables.add(disposable)
    }

    override fun getLatestHeight(childId: Long) {
        // Mirrors getLatestWeight: the height, stored in centimeters, is converted to the
        // UnitsPrefs height unit and gets the same separator swap and unit suffix.
        val disposable =
                daoProvider.heightDao.getLatestHeightRecord(childId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ heightRecord ->

                            val heightText = ConvertionUtils.convertCentimetersToUnit(heightRecord.height, HeightUnit.fromString(unitsPrefs.heightUnit)).toString().replace(oldChar, newChar, false) + " " + unitsPrefs.heightUnit
                            // Only the value text and the presenter callback, onLatestHeight,
                            // differ from the weight path.
                            when (LatestDataType.getStatusType(heightRecord.dateTime)) {
                                LatestDataType.NOW -> {
                                    val timeLabel = context.getString(R.string.hub_item_now_mask)
                                    presenter?.onLatestHeight(Pair(timeLabel, heightText))
                                }
                                LatestDataType.HOURS -> {
                                    val mask = context.getString(R.string.hub_item_hours_mask)
                                    val timeLabel = String.format(Locale.getDefault(),
                                            mask,
                                            DateUtils.numberOfHoursBetween(heightRecord.dateTime, Calendar.getInstance()))
                                    presenter?.onLatestHeight(Pair(timeLabel, heightText))
                                }
                                LatestDataType.FIXED_DATE -> {
                                    val mask = context.getString(R.string.date_mask)
                                    val timeLabel = DateUtils.getFormattedCalendarForMask(heightRecord.dateTime, mask)
                                    presenter?.onLatestHeight(Pair(timeLabel, heightText))
                                }
                                else -> {
                                }
                            }
                        }, { throwable ->

                            Timber.i(throwable)
                        })

        // Added to the shared container like the other queries, so a single stop() cancels a
        // pending height request too.
        disposables.add(disposable)
    }
}
