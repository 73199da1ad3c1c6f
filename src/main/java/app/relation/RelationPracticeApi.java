package app.relation;

import java.util.Map;

import app.network2.ResponseStatusDto;

import app.request.FormEncoded;
import app.request.FormFields;
import app.request.GetRequest;
import app.request.PostRequest;
import app.request.QueryParam;

import app.stream.Stream;

/**
 * Endpoints for saving and reading a relation-practice element.
 */
public interface RelationPracticeApi {

    /**
     * Fields are sent form-encoded; map keys become form parameter names.
     */
    @FormEncoded
    @PostRequest("v1/element/save-relation-practice")
    Stream<ResponseStatusDto> saveRelationPractice(@FormFields Map<String, Object> fields);

    /**
     * Element id is sent as the element_id query parameter.
     */
    @GetRequest("v1/element/get-relation-practice")
    Stream<RelationPracticeInfo> getRelationPractice(@QueryParam("element_id") String elementId);
}
