// Stand-in for AndEngine's IEntity (stubs/): the entity type that parents, children and modifiers see.
package org.andengine.entity;

/**
 * Only attachChild is declared here, unlike AndEngine's IEntity, which declares every entity
 * operation.
 */
public interface IEntity {
	void attachChild(IEntity pEntity);
}
