#version 410 core
// World, entities, items and particles: two directional lights on the normal, the light byte, fog distance.
layout(std140) uniform Matrices {
	mat4 projection;
	mat4 projectionInverse;
	mat4 view;
	mat4 viewInverse;
};
uniform mat4 model;
uniform mat4 texture;
uniform mat4 normalTransform;
uniform vec4 lightModelAmbient;
uniform vec4 lightSourcePosition1;
uniform vec4 lightSourcePosition2;
uniform vec4 lightSourceDiffuse1;
uniform vec4 lightSourceDiffuse2;

layout(location = 0) in vec3 aPos;
layout(location = 1) in vec2 aUV;
layout(location = 2) in vec4 aColor;
layout(location = 3) in float aLight;
layout(location = 4) in vec3 aNormal;

out vec2 vUV;
out vec4 vColor;
out vec2 vLightUV;
out float vDistance;

void main() {
	vec4 eye = view * model * vec4(aPos, 1.0);
	gl_Position = projection * eye;
	vDistance = length(eye.xyz);
	vUV = (texture * vec4(aUV, 0.0, 1.0)).xy;

	// A vertex without a normal is not shaded by the lights.
	vec3 normal = mat3(normalTransform) * mat3(model) * aNormal;
	vec3 shade = vec3(1.0);
	if (dot(normal, normal) > 0.01) {
		normal = normalize(normal);
		shade = min(lightModelAmbient.rgb
			+ lightSourceDiffuse1.rgb * max(dot(normal, normalize(lightSourcePosition1.xyz)), 0.0)
			+ lightSourceDiffuse2.rgb * max(dot(normal, normalize(lightSourcePosition2.xyz)), 0.0), vec3(1.0));
	}
	vColor = vec4(aColor.rgb * shade, aColor.a);

	// Light byte = sky << 4 | block; the lightmap has block light along u and sky light along v.
	int light = int(aLight + 0.5);
	vLightUV = vec2((float(light & 15) + 0.5) / 16.0, (float(light >> 4) + 0.5) / 16.0);
}
