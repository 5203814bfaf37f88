/*
 * Mutable holder for a datetime text and selected ingredients, both empty by default.
 */
package br.com.peldera.elianabebes.features.ingredients

import br.com.peldera.elianabebes.model.Ingredients

class TestModel(
    var datetime: String = "",
    var ingredients: List<Ingredients> = emptyList()
)
