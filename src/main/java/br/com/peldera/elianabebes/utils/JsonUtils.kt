package br.com.peldera.elianabebes.utils

import br.com.peldera.elianabebes.model.MilestoneItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class JsonUtils {

  /**
   * Reads one milestone object: {"age": "...", "most": [...], "half": [...], "least": [...]}.
   * Malformed JSON or a missing key surfaces as IOException.
   */
  @Throws(IOException::class)
  fun parseMilestoneJson(json: String): MilestoneItem = try {
    val obj = JSONObject(json)
    MilestoneItem(
      age = obj.getString("age"),
      most = obj.getJSONArray("most").toStringList(),
      half = obj.getJSONArray("half").toStringList(),
      least = obj.getJSONArray("least").toStringList()
    )
  } catch (e: JSONException) {
    throw IOException("Invalid milestone JSON", e)
  }

  private fun JSONArray.toStringList(): List<String> = (0 until length()).map { getString(it) }
}
