/*
 * Converts weights to and from grams and lengths to and from centimetres, using grams and
 * centimetres as the base units. The convert* dispatchers pick a one-step helper by unit and throw
 * UnsupportedOperationException for any other constant, such as WeightUnit.UNKNOWN. No result is
 * rounded.
 */
package br.com.peldera.elianabebes.utils

import br.com.peldera.elianabebes.model.HeightUnit
import br.com.peldera.elianabebes.model.WeightUnit

object ConvertionUtils {
  private const val M_TO_CM = 100.0
  /**
   * Int constant; dividing a Double by it still yields a Double, so 1500 g gives 1.5 kg.
   */
  private const val KG_TO_G = 1_000
  /**
   * International avoirdupois pound in grams: 2 lb gives 907.18474 g.
   */
  private const val LB_TO_G = 453.59237
  private const val IN_TO_CM = 2.54
  private const val FT_TO_CM = 30.48

  fun convertUnitToGrams(value: Double, unit: WeightUnit): Double {
    return when (unit) {
      WeightUnit.G -> value
      WeightUnit.KG -> kilogramsToGrams(value)
      WeightUnit.LB -> poundsToGrams(value)
      else -> throw UnsupportedOperationException("Unknown unit")
    }
  }

  fun convertGramsToUnit(value: Double, unit: WeightUnit): Double {
    return when (unit) {
      WeightUnit.G -> value
      WeightUnit.KG -> gramsToKilograms(value)
      WeightUnit.LB -> gramsToPounds(value)
      else -> throw UnsupportedOperationException("Unknown unit")
    }
  }

  /**
   * Metres go through the same base: 1.75 m × 100 gives 175 cm.
   */
  fun convertUnitToCentimeters(value: Double, unit: HeightUnit): Double {
    return when (unit) {
      HeightUnit.CM -> value
      HeightUnit.M -> metersToCentimeters(value)
      HeightUnit.IN -> inchesToCentimeters(value)
      HeightUnit.FT -> feetToCentimeters(value)
      else -> throw UnsupportedOperationException("Unknown unit")
    }
  }

  fun convertCentimetersToUnit(value: Double, unit: HeightUnit): Double {
    return when (unit) {
      HeightUnit.CM -> value
      HeightUnit.M -> centimetersToMeters(value)
      HeightUnit.IN -> centimetersToInches(value)
      // Gives decimal feet, not feet and inches: 100 cm / 30.48 ≈ 3.28 ft.
      HeightUnit.FT -> centimetersToFeet(value)
      else -> throw UnsupportedOperationException("Unknown unit")
    }
  }


  fun centimetersToFeet(cm: Double)       = (cm / FT_TO_CM)
  fun centimetersToInches(cm: Double)     = (cm / IN_TO_CM)
  fun centimetersToMeters(cm: Double)     = (cm / M_TO_CM)
  fun feetToCentimeters(ft: Double)       = (ft * FT_TO_CM)
  fun gramsToKilograms(g: Double)         = (g / KG_TO_G)
  fun gramsToPounds(g: Double)            = (g / LB_TO_G)
  fun inchesToCentimeters(inch: Double)   = (inch * IN_TO_CM)
  fun kilogramsToGrams(kg: Double)        = (kg * KG_TO_G)
  fun metersToCentimeters(m: Double)      = (m * M_TO_CM)
  fun poundsToGrams(lb: Double)           = (lb * LB_TO_G)
}
