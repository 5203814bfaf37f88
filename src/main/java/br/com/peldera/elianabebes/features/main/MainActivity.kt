/*
 * Declares an empty AppCompatActivity subclass with no layout or behavior.
 */
package br.com.peldera.elianabebes.features.main

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
